// Stand-in for the host's Memento type: the configuration tool that loads the plug-in supplies the real one.
package dreisoft.tresos.guidedconfig.api.memento;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the host's configuration tree: a name, a parent, ordered children and string values by key.
 */
public class Memento {

    private final Memento parent;

    private final String name;

    private final List<Memento> children = new ArrayList<>();

    private final Map<String, String> values = new HashMap<>();

    /**
     * Creates a node and adds it to its parent's children.
     * 
     * @param parent the parent node, null for the root
     * @param name the node's name
     */
    public Memento(final Memento parent, final String name) {
        this.parent = parent;
        this.name = name;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public Memento getParent() {
        return parent;
    }

    /**
     * @return the names from the root down to this node, each behind a "/"
     */
    public String getPath() {
        return (parent == null ? "" : parent.getPath()) + "/" + name;
    }

    /**
     * @param childName the child's name
     * @return the first child of that name, or null
     */
    public Memento getChild(final String childName) {
        for (Memento child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    public List<Memento> getChildren() {
        return children;
    }

    public String getValue(final String key) {
        return values.get(key);
    }

    public void setValue(final String key, final String value) {
        values.put(key, value);
    }
}
