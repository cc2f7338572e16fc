/*
 * Declares an empty public class with no fields or methods.
 */
package com.brirolin.appwards;

public class DataBindingTriggerClass {
}
