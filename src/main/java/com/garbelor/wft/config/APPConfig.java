/*
 * Agent id that appears as the AgentID query value in the QR-code page link the tests expect.
 */
package com.garbelor.wft.config;

public class APPConfig {
    public static final String AgentID = "10001";
}
