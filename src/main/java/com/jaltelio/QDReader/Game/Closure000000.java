/*
 * Mutable holder of nine text fields, each with a plain getter and setter that store or return the
 * value as given, with no checks or parsing. Every field starts as null and stays null until its
 * setter runs, so a caller reading any getter must handle null. The setters may be called in any
 * order and any number of times, and the last value set wins.
 */
package com.jaltelio.QDReader.Game;

public final class Closure000000 {

        private String url;

        private String title;

        private String code;

        /**
         * Free-form text: no format is imposed, so any string, including an empty one or null, is
         * kept and returned as it was set.
         */
        private String extra;

        private String icon;

        private String name;

        private String type;

        private String description;

        private String subtitle;

        public final String getUrl() {
            return url;
        }

        public final void setUrl(String value) {
           url = value;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String value) {
            title = value;
        }

        public final String getCode() {
            return code;
        }

        public final void setCode(String value) {
            code = value;
        }

        public final String getExtra() {
            return extra;
        }

        public final void setExtra(String value) {
            extra = value;
        }

        public final String getIcon() {
            return icon;
        }

        public final void setIcon(String value) {
            icon = value;
        }

        public final String getName() {
            return name;
        }

        public final void setName(String value) {
            name = value;
        }

        public final String getType() {
            return type;
        }

        public final void setType(String value) {
            type = value;
        }

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String value) {
            description = value;
        }

        public final String getSubtitle() {
            return subtitle;
        }

        public final void setSubtitle(String value) {
            subtitle = value;
        }
}
