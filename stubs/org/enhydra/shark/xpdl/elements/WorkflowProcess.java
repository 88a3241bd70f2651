// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl.elements;

import java.util.LinkedHashMap;
import java.util.Map;

import org.enhydra.shark.xpdl.XMLCollection;
import org.enhydra.shark.xpdl.XMLComplexElement;
import org.enhydra.shark.xpdl.XMLElement;

public class WorkflowProcess extends XMLComplexElement {
    private final XMLCollection dataFields = new XMLCollection(this, "DataFields");
    private final XMLCollection formalParameters = new XMLCollection(this, "FormalParameters");

    public WorkflowProcess(Package parent) {
        super(parent, "WorkflowProcess");
    }

    public XMLCollection getDataFields() {
        return dataFields;
    }

    public XMLCollection getFormalParameters() {
        return formalParameters;
    }

    /** The package's data fields, then the process's own, then its formal parameters, by Id. */
    public Map<String, XMLElement> getAllVariables() {
        Map<String, XMLElement> variables = new LinkedHashMap<>();
        for (XMLCollection variableList : new XMLCollection[]{((Package) getParent()).getDataFields(), dataFields, formalParameters}) {
            for (XMLElement variable : variableList.toElements()) {
                variables.put(((XMLComplexElement) variable).get("Id").toValue(), variable);
            }
        }
        return variables;
    }
}
