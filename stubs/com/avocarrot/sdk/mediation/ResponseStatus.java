// Stand-in for the Avocarrot (Glispa) SDK's ResponseStatus: the outcome of an ad request.
package com.avocarrot.sdk.mediation;

public enum ResponseStatus {
    SUCCESS, NO_FILL, ERROR
}
