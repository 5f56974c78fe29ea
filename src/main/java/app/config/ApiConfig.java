package app.config;

/**
 * Settings of the API client itself, handed to the endpoint builders next to the transport. The
 * client needs none beyond what the transport gives, so it carries no values.
 */
public final class ApiConfig
{
}
