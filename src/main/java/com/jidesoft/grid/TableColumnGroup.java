package com.jidesoft.grid;

import java.util.Arrays;
import java.util.List;

/**
 * A header cell above its children, each a TableColumn or a TableColumnGroup.
 */
public class TableColumnGroup {
    private final Object _headerValue;
    private final List<Object> _children;

    public TableColumnGroup(Object headerValue, Object... children) {
        _headerValue = headerValue;
        _children = Arrays.asList(children);
    }

    public Object getHeaderValue() {
        return _headerValue;
    }

    public List<Object> getChildren() {
        return _children;
    }
}
