/*
 * A mutable tree node holding a path, a FileHash, a label, a summary and an optional child list;
 * reset clears a whole subtree recursively and copy makes a childless copy.
 */
package clear.sdk;

import java.util.Iterator;
import java.util.List;

public class TreeNode {
	public String path;
	public FileHash details;
	public String label;
	public String summary;
	public List<TreeNode> children;

	public void reset() {
		this.path = "";
		this.details.clear();
		this.label = "";
		this.summary = "";
		if (this.children != null) {
			Iterator iter = this.children.iterator();
			while (iter.hasNext()) {
				TreeNode child = (TreeNode) iter.next();
				child.reset();
			}
			this.children.clear();
		}
		this.children = null;
	}

	public TreeNode() {
		this.path = "";
		this.details = new FileHash();
		this.label = "";
		this.summary = "";
		this.children = null;
	}

	public TreeNode copy() {
		TreeNode copy = new TreeNode();
		copy.path = this.path;
		// Shares the same FileHash object, so resetting either node clears the other's details.
		copy.details = this.details;
		copy.label = this.label;
		copy.summary = this.summary;
		copy.children = null;
		return copy;
	}
}
