// Stand-in for the maker's own-ad SDK's HkAdRefCreatStateException: a request could not be made.
package com.zalvilor.ownadsdk;

public class HkAdRefCreatStateException extends Exception {
    public HkAdRefCreatStateException(String message) {
        super(message);
    }
}
