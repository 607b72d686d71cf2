package cloudagent;

/**
 * Stands in for the statistics agent of the cloud boot-guide SDK, which the host app hands to the
 * SDK at set-up.
 */
public interface IStatisticsAgent {
}
