/*
 * Mutable record of twelve text fields, each read and written through its own getter and setter
 * with no validation. No field depends on another and no call order is needed. Each setter simply
 * replaces its field, and a field that was never set reads as null.
 */
package com.jaltelio.QDReader.Game;

public final class CompactGameItem {

        private String itemName;

        private String iconUrl;

        /**
         * The identifier is plain text, and nothing here enforces uniqueness, so two instances may
         * carry the same value.
         */
        private String itemId;

        private String remark;

        /**
         * The price is kept as text, so a value such as "12.50" comes back exactly as stored. Any
         * arithmetic needs parsing by the caller, and a non-numeric string is not rejected here.
         */
        private String price;

        private String status;

        private String type;

        /**
         * The count is also text, not a number: setCount("3") then getCount() yields "3", and an
         * empty string or null is stored just as given.
         */
        private String count;

        private String tag;

        private String description;

        private String extra;

        private String url;

       public final String getType() {
            return type;
        }

        public final void setType(String value) {
            type = value;
        }

        public final String getStatus() {
            return status;
        }

        public final void setStatus(String value) {
            status = value;
        }

        public final String getCount() {
            return count;
        }

        public final void setCount(String value) {
            count = value;
        }

        public final String getIconUrl() {
            return iconUrl;
        }

        public final void setIconUrl(String value) {
            iconUrl = value;
        }

        public final String getUrl() {
            return url;
        }

       public final void setUrl(String value) {
            url = value;
        }

        public final String getItemName() {
            return itemName;
        }

        public final void setItemName(String value) {
            itemName = value;
        }

        public final String getRemark() {
            return remark;
        }

        public final void setRemark(String value) {
            remark = value;
        }

        public final String getTag() {
            return tag;
        }

        public final void setTag(String value) {
            tag = value;
        }

        public final String getExtra() {
            return extra;
        }

        public final void setExtra(String value) {
            extra = value;
        }

        public final String getPrice() {
            return price;
        }

        public final void setPrice(String value) {
            price = value;
        }

        public final String getItemId() {
            return itemId;
        }

        public final void setItemId(String value) {
            itemId = value;
        }

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String value) {
            description = value;
        }
}
