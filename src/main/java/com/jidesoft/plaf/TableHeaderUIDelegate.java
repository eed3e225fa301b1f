/*
 * A marker interface for table header UI delegates that declares no methods.
 */
package com.jidesoft.plaf;

public interface TableHeaderUIDelegate {
}
