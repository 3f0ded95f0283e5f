/*
 * Holds one gift entry as separate text fields that are set and read one at a time, plus a code, a
 * status and an availability flag. The code and status start as empty strings, and availability
 * starts true. No method checks or links the fields to each other, so callers decide what goes in
 * each one.
 */
package com.jaltelio.QDReader.Game.model;

public final class GameGiftInfo {

        private String name;

        private String icon;

        private String remark;

        private String code = "";

        private String description;

        /**
         * Starts true, and only markRedeemed changes it, always to false; no method sets it back
         * to true.
         */
        private boolean enabled = true;

        public final boolean isAvailable() {
            return enabled;
        }

        public final void setActiveCode(String value) {
            code = value;
        }

        public final String getCode() {
           return code;
        }

        /**
         * Returns the name field, which only setServerName writes.
         */
        public final String getGiftInfo() {
            return name;
        }

        public final void setServerName(String value) {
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

        /**
         * Reads the icon field, which only setGameUrl writes.
         */
        public final String getIconUrl() {
            return icon;
        }

        public final void setGameUrl(String value) {
            icon = value;
        }


        public final void markRedeemed() {
            enabled = false;
        }

        private String batchId;

        private String status = "";

        /**
         * Returns batchId, the value last passed to setBatchId.
         */
        public final String getUrl() {
            return batchId;
        }

        public final void setBatchId(String value) {
            batchId = value;
        }

        public final String getStatus() {
            return status;
        }

        public final void setStatus(String value) {
            status = value;
        }

        /**
         * Writes the same status field as setStatus, so whichever of the two is called last
         * decides what getStatus returns.
         */
        public final void setActived(String value) {
            status = value;
        }
}
