package com.kw13.lib.model;

import java.io.Serializable;

/**
 * Body of a reply whose data the caller does not read.
 */
public class BaseModel implements Serializable {
}
