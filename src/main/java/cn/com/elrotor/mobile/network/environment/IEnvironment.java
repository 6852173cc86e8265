/*
 * Supplies the default and test base URLs for a network module.
 */
package cn.com.elrotor.mobile.network.environment;

public interface IEnvironment {
    String getDefaultBaseUrl();

    String getTestBaseUrl();
}
