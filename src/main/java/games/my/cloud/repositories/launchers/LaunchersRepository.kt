/*
 * Marker interface with no members; LaunchersRepositoryImpl declares all its methods itself.
 */
package games.my.cloud.repositories.launchers

interface LaunchersRepository {

}
