package com.zy.mo9;

import android.content.Intent;

import com.mo9.payment.Mo9PaymentActivity;

import org.apache.commons.codec.digest.DigestUtils;

/** Builds the payment request from the order's parameters, signs it and opens the mo9 payment page (request code 100). */
final class PayRequestTask implements Runnable {
    private final Mo9Activity activity;

    // The byte is a marker argument Mo9Activity passes (always 0); the task does not read it.
    PayRequestTask(Mo9Activity activity, byte tag) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringBuilder request = new StringBuilder();
        StringBuilder source = new StringBuilder();
        for (String[] param : Mo9Activity.defaultParams) {
            // A parameter with a null value is left out of both the request and the signed text.
            if (param[1] != null) {
                // The request may get encoded values, but the signed text always keeps raw ones.
                request.append(param[0]).append('=').append(Mo9Activity.urlEncodeIfNeeded(param[0], param[1])).append('&');
                source.append(param[0]).append('=').append(param[1]).append('&');
            }
        }
        // The MD5 covers the raw text with its trailing &, e.g. "a=1&b=2&".
        request.append(activity.signKey).append('=').append(DigestUtils.md5Hex(source.toString()));
        Intent intent = new Intent(activity, Mo9PaymentActivity.class);
        intent.putExtra(Mo9PaymentActivity.EXTRA_REQUEST, request.toString());
        activity.startActivityForResult(intent, 100);
    }
}
