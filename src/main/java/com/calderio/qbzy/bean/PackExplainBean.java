package com.calderio.qbzy.bean;

/**
 * 包装说明。No caller reads it, so it has no fields.
 */
public class PackExplainBean {
}
