/*
 * An empty public class with no fields or methods.
 */
package com.eltalin;

public class DataBindingTriggerClass {
}
