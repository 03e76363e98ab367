package com.q1.sdk.pay.server.data;

/**
 * Written with the pay module; its members come with it.
 */
public class ProductCachedResult {
}
