/*
 * Immutable request carrying an environment, settings, a policy and a priority, all set once in
 * the constructor. The overrides return the stored fields to RequestBase callers. The priority is
 * a boxed Integer and may be null.
 */
package unnamed;

public final class TypedRequest extends RequestBase {
    public final Environment source;
    public final Settings settings;
    public final Policy policy;
    public final Integer priority;

    public TypedRequest(Environment source, Settings settings, Policy policy, Integer priority) {
        this.source = source;
        this.settings = settings;
        this.policy = policy;
        this.priority = priority;
    }

    @Override
    public Policy getPolicy() {
        return policy;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    @Override
    public Source getSource() {
        // The Environment is returned as the Source, so Environment must be a Source type for this
        // to compile.
        return source;
    }
}
