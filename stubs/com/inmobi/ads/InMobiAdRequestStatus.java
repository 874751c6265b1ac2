// Stand-in for the InMobi SDK's InMobiAdRequestStatus: the outcome of a failed ad request.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
