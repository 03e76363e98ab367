package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.util.List;

/**
 * The products' details as the store answered them, or why it could not.
 */
public interface QueryDetailCallback {
    void success(List<ProductDetail> products);

    void failed(PayError error);
}
