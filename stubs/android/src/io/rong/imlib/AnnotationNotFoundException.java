// Stand-in for RongCloud IMLib's io.rong.imlib.AnnotationNotFoundException (not the vendor's code):
// thrown when a message class or provider lacks its annotation.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
