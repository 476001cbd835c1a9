package com.garlatro.mmdealer.activity.im;

/**
 * Annotation carrying an array of ids (ids or value) or one layout id; left unset, each holds 0.
 */
public @interface ViewIds {
	int[] ids() default {0};

	int[] value() default {0};

	int layoutId() default 0;
}
