/*
 * Stand-in for the com.yaming.json library (not served): marks a field that a generated
 * <Class>$$JsonBuilder fills from JSON.
 */
package com.yaming.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface JsonBuilder {
}
