// Stand-in for the host's DCtxt type: the configuration tool's data model supplies the real one.
package dreisoft.tresos.datamodel2.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of the host's data model, reached by a typed path such as "ASPath:/Ea/EaGeneral".
 */
public class DCtxt {

    private final Map<String, DCtxt> model;

    private final String typedPath;

    /**
     * Puts a node into a model.
     * 
     * @param modelNode any node of the model to join, null to start a new model
     * @param typedPath the node's typed path
     */
    public DCtxt(final DCtxt modelNode, final String typedPath) {
        this.model = modelNode == null ? new HashMap<>() : modelNode.model;
        this.typedPath = typedPath;
        model.put(typedPath, this);
    }

    /**
     * @param path a typed path
     * @return the node of this model at that path, or null
     */
    public DCtxt get(final String path) {
        return model.get(path);
    }

    /**
     * @param type the path's type, e.g. "ASPath"
     * @return this node's path with "type:" taken off
     */
    public String getPathWithoutType(final String type) {
        return typedPath.substring(type.length() + 1);
    }
}
