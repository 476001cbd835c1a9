package com.garlatro.mmdealer.activity.im;

/**
 * Annotation carrying an array of ids; left unset, it holds a single 0.
 */
public @interface ViewIds {
	int[] ids() default {0};
}
