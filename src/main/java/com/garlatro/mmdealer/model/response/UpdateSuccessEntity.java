/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.garlatro.mmdealer.model.response;

public class UpdateSuccessEntity {
}
