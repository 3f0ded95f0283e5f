package com.jaltelio.QDReader.Game;

public final class GiftCodeResult {

        private String name;

        private String message;

        private String code;

        public final String getName() {
            return name;
        }

        public final void setName(String value) {
            name = value;
        }

        public final String getMessage() {
            return message;
        }

        public final void setMessage(String value) {
           message = value;
        }

        public final String getCode() {
            return code;
        }

        public final void setCode(String value) {
            code = value;
        }
}
