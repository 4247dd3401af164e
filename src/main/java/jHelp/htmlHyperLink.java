package jHelp;

import java.awt.Dimension;
import java.awt.Point;

/** The html hyperlink object: a rectangular area
 *  linked to a named target.
 *  */

class htmlHyperLink {

    private int max_x, max_y, min_x, min_y;
    private String hyperName;

    public htmlHyperLink(Point xy, Dimension dim, String hyperName) {
	min_x = xy.x;
	max_x = min_x + dim.width;
	min_y = xy.y;
	max_y = min_y + dim.height;
	this.hyperName = hyperName;
    }

    /**
     * Both edges are inclusive, so an area 10 wide at x=5 matches x from 5 through 15.
     */
    public boolean isHyperLink(int x, int y) {
	return (x >= min_x && x <= max_x && y >= min_y && y <= max_y);
    }

    public String getHyperName() {
	return hyperName;
    }
}
