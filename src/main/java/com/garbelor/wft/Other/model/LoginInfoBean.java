/*
 * Serializable login record, filled by Gson from the userinfo answer and passed between screens as
 * an intent extra; it nests a merchant record and a business-merchant record.
 */
package com.garbelor.wft.Other.model;

import java.io.Serializable;

public class LoginInfoBean implements Serializable {
    /**
     * In the tests, nResul 1 with checkState 2 opens every account tile. nResul 0 with checkState
     * 1 makes tile 11 ask for login and makes tiles 1, 2 and 12 ask for real-name verification.
     */
    private int nResul;
    private UserData userData;

    public int getnResul() {
        return nResul;
    }

    public UserData getUserData() {
        return userData;
    }

    public static class UserData implements Serializable {
        private MerchantBean merchant;
        private BuesinessMerchantBean buesinessMerchantInfo;

        public MerchantBean getMerchant() {
            return merchant;
        }

        public BuesinessMerchantBean getBuesinessMerchantInfo() {
            return buesinessMerchantInfo;
        }

        public static class MerchantBean implements Serializable {
            private String merchantNo;
            private int checkState;
            private int levelValue;
            private String phoneNumber;

            public String getMerchantNo() {
                return merchantNo;
            }

            public int getCheckState() {
                return checkState;
            }

            public int getLevelValue() {
                return levelValue;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }
        }

        public static class BuesinessMerchantBean implements Serializable {
        }
    }
}
