package unnamed;

import java.io.Serializable;

/**
 * Base of the plain beans that replies are read into.
 */
public class BaseBean implements Serializable {
}
