#!/usr/bin/env python3
"""Stand-in for the merchant platform's backend, which cannot be had here, at UrlConfig.BASE_URL: the banners
of banners.json when the PlaceBean's key is md5(code + date), their images, and the merchants of merchants.json."""
import hashlib, json, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
load = lambda name: json.load(open(os.path.join(HERE, name), encoding="utf-8"))


class Handler(BaseHTTPRequestHandler):
    def send(self, body, kind="application/json; charset=utf-8", code=200):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, obj):
        self.send(json.dumps(obj, ensure_ascii=False).encode())

    def do_POST(self):
        place = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        if place.get("key") != hashlib.md5((place["code"] + str(place["date"])).encode()).hexdigest():
            return self.answer({"nResul": 0, "sMessage": "bad key"})
        base = "http://%s/img/" % self.headers["Host"]
        self.answer({"nResul": 1, "sMessage": "ok", "beanArrayList": [{"bannerUrl": base + n} for n in load("banners.json")]})

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/userinfo":
            merchant = load("merchants.json").get(parse_qs(url.query).get("merchantNo", [""])[0])
            return self.answer({"nResul": 1, "userData": merchant} if merchant else {"nResul": 0})
        image = os.path.join(HERE, "img", os.path.basename(url.path))
        if os.path.isfile(image):
            return self.send(open(image, "rb").read(), "image/png")
        self.send(("<h1>%s</h1>" % url.path).encode(), "text/html; charset=utf-8")


ThreadingHTTPServer(("127.0.0.1", 8090), Handler).serve_forever()
