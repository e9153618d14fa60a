/*
 * Declares an empty type: it has no fields, methods or constructors of its own.
 */
package com.calderio.qbzy.bean;

public class OrderBean {
}
