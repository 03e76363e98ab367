package com.q1.sdk.common.service.repository.base;

import com.q1.sdk.common.constants.Q1Object;

/**
 * Base of the repositories that CacheFactory hands out.
 */
public abstract class AbsRepository extends Q1Object.Q1UtilsObject {
}
