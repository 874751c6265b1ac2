// Stand-in for the Altamob SDK's ADError.
package com.mobi.sdk;

public class ADError {
    public int errorCode;
}
