/*
 * Holds six text attributes (path, hash, name, size, type and version), each set through its own
 * setter without checks, and exposes name and version through getters.
 */
package com.jaltelio.QDReader.Game;

public final class ResourceInfo {

        private String path;

        public final void setPath(String v) {
            path = v;
        }

        /**
         * Stored unchanged: no hash format or length is checked.
         */
        private String hash;

        public final void setHash(String v) {
            hash = v;
        }

        private String name;

        private String size;

        public final void setSize(String v) {
            size = v;
        }

        private String type;

        public final void setType(String v) {
            type = v;
        }

        private String version;

        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final String getVersion() {
            return version;
        }

        /**
         * Overwrites the version on each call; null is accepted and is later returned by
         * getVersion.
         */
        public final void setVersion(String version) {
            this.version =version;
        }
}
