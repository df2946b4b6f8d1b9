package c.h.b.a.j0;

/**
 * Stand-in for ExoPlayer's DefaultExtractorsFactory (short name c.h.b.a.j0.c_2; not served):
 * only handed to the media source.
 */
public class c_2 {
}
