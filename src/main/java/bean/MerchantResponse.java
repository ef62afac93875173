/*
 * Gson target for the shop-list reply. Each ShopEntity carries a code and name from the server
 * plus a local check flag that SelectUserAdapter colours by.
 */
package bean;

import java.util.List;

/**
 * 学生所在的门店
 */
public class MerchantResponse {
    private int code;
    private String msg;
    /**
     * Gson leaves this null when the reply has no data, and getData does not substitute an empty
     * list.
     */
    private List<ShopEntity> data;

    public List<ShopEntity> getData() {
        return data;
    }

    public static class ShopEntity {
        private String merchantCode;
        private String merchantName;
        private int type;
        private boolean check;

        public String getMerchantCode() {
            return merchantCode;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
