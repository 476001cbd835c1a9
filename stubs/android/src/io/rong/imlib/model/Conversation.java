// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation (not the vendor's code): only the
// conversation types the app uses.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /**
         * The lower-case name used in conversation URIs, e.g. "private".
         */
        public String getName() {
            return name;
        }
    }
}
