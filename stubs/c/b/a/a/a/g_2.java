package c.b.a.a.a;

/**
 * Stand-in for the billing library's TransactionDetails (not served).
 */
public class g_2 {
}
