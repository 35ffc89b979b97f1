package app.install.model;

/**
 * The error that comes with OpenInstall's install data (the app's copy of the SDK's Error type).
 */
public class AppDataResult {
}
