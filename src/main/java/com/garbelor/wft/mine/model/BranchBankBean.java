/*
 * Empty model type taken by IBankInfoView's branch-bank callback.
 */
package com.garbelor.wft.mine.model;

public class BranchBankBean {
}
