// Stand-in for the Facebook SDK's Sharer (facebook-share): the answer of a share, the id of the post it made.
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
