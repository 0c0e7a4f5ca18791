// Stand-in for the billing service's result type (package com.seldatra.netg.purchase_util, not
// available to this build). Only BillingHelper creates results.
package com.seldatra.netg.purchase_util;

public class BillingResult {
    private static final int OK = 0;
    private static final int FAILED = 1;
    private static final int ALREADY_OWNED = 2;

    private final int kind;
    private final String message;

    private BillingResult(int kind, String message) {
        this.kind = kind;
        this.message = message;
    }

    static BillingResult success(String message) {
        return new BillingResult(OK, message);
    }

    static BillingResult failure(String message) {
        return new BillingResult(FAILED, message);
    }

    static BillingResult alreadyOwned(String message) {
        return new BillingResult(ALREADY_OWNED, message);
    }

    public boolean isSuccess() {
        return kind == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isAlreadyOwned() {
        return kind == ALREADY_OWNED;
    }

    /** An "inventory refresh" error; this stand-in never produces one. */
    public boolean isErrorIR() {
        return false;
    }

    public String getMessage() {
        return message;
    }
}
