package pritania.sdk;

/**
 * What ContentResolverHolder is: a source of the process's ContentResolver.
 */
public interface ResolverSource {
}
