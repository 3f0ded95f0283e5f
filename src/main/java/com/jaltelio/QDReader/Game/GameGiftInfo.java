package com.jaltelio.QDReader.Game;

public final class GameGiftInfo {

        private String name;

        private String icon;

        private String remark;

        private String code = "";

        private String description;

        private boolean enabled = true;

        public final boolean isEnabled() {
            return enabled;
        }

        public final void setCode(String value) {
            code = value;
        }

        public final String getCode() {
           return code;
        }

        public final String getName() {
            return name;
        }

        public final void setName(String value) {
            name = value;
        }

        public final String getRemark() {
            return remark;
        }

        public final void setRemark(String value) {
            remark = value;
        }

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String value) {
            description = value;
        }

        public final String getIcon() {
            return icon;
        }

        public final void setIcon(String value) {
            icon = value;
        }


        public final void disable() {
            enabled = false;
        }
}
