// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLCollection;
import org.enhydra.shark.xpdl.XMLComplexElement;

/** A variable with an Id and a Description, added to the collection it is made in. */
public class DataField extends XMLComplexElement {
    public DataField(XMLCollection parent, String id, String description) {
        super(parent, "DataField");
        get("Id").setValue(id);
        get("Description").setValue(description);
        parent.add(this);
    }
}
