package com.jaltelio.QDReader.Game.model;

/**
 * Holds the outcome of a gift-code request as three strings that are set independently.
 */
public final class GiftCodeResult {

        private String name;

        private String message;

        private String code;

        /**
         * Reads the name field, which setResult writes.
         */
        public final String getResult() {
            return name;
        }

        public final void setResult(String value) {
            name = value;
        }

        public final String getMsg() {
            return message;
        }

        public final void setMsg(String value) {
           message = value;
        }

        public final String getActivationCode() {
            return code;
        }

        /**
         * Writes the code field, which getActivationCode returns.
         */
        public final void setData(String value) {
            code = value;
        }
}
