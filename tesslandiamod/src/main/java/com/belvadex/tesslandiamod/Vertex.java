package com.belvadex.tesslandiamod;

/**
 * An end of an Edge. Each vertex is equal only to itself.
 */
public class Vertex {
}
