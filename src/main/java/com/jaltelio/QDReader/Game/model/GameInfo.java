/*
 * Holds one game record as plain string fields plus two flags, loaded and updatable, that start
 * false. Many accessors are aliases over a few shared fields, so writing through any alias changes
 * what every other alias of that field returns. getSavePath is the only method that computes a
 * value: it builds a local file path from the stored URL. No method validates or converts the
 * stored strings.
 */
package com.jaltelio.QDReader.Game.model;

import android.os.Environment;

public final class GameInfo {


    private String gameId;

    /**
     * Read by getGameName, getName, getGameTitle and getFileName, and written by setGameName and
     * setName.
     */
    private String gameName;

    /**
     * Read by getGameIcon, getImageUrl and getIconUrl, and written by setGameIcon and setImageUrl.
     */
    private String gameIcon;

    /**
     * Backs the most aliases. It is read by getGameUrl, getUrl, getContent, getLink, getValue,
     * getGameAppUrl, getApkUrl, getDownloadUrl and getFilePath, and written by setGameUrl, setUrl,
     * setContent, setGameAppUrl and setAppUrl. getSavePath also derives its file name from it.
     */
    private String gameUrl;

    private String gameDesc;

    private String gameTag;

    private String gameType;

    private String gameStatus;

    /**
     * Also read by getVersion and getVersionCode, and written by setVersion.
     */
    private String gameVersion;

    /**
     * getSize returns this same value.
     */
    private String gameSize;

    private String gameAuthor;

    private String gamePlatform;

    private String gameRemark;

    private boolean loaded;

   public final boolean isLoaded() {
      return loaded;
   }

   public final void setLoaded(boolean value) {
      loaded = value;
   }


   public final String getGameName() {
      return gameName;
   }

   public final void setGameName(String value) {
      gameName = value;
   }

   public final String getGameIcon() {
      return gameIcon;
   }

   public final void setGameIcon(String value) {
      gameIcon = value;
   }

   public final String getGameUrl() {
      return gameUrl;
   }

   public final void setGameUrl(String value) {
      gameUrl = value;
   }

   public final String getGameDesc() {
      return gameDesc;
   }

   public final void setGameDesc(String value) {
      gameDesc = value;
   }

   public final String getGameTag() {
      return gameTag;
   }

   public final void setGameTag(String value) {
      gameTag = value;
   }

   public final String getGameType() {
      return gameType;
   }

   public final void setGameType(String value) {
      gameType = value;
   }

   public final String getGameStatus() {
      return gameStatus;
   }

   public final void setGameStatus(String value) {
      gameStatus = value;
   }

   public final String getGameVersion() {
      return gameVersion;
   }

   public final void setGameVersion(String value) {
      gameVersion = value;
   }

   public final String getGameId() {
      return gameId;
   }

   public final void setGameId(String value) {
      gameId = value;
   }

   public final String getGameSize() {
      return gameSize;
   }

   public final void setGameSize(String value) {
      gameSize = value;
   }

   public final String getGameAuthor() {
      return gameAuthor;
   }

   public final void setGameAuthor(String value) {
      gameAuthor = value;
   }

   public final String getGamePlatform() {
      return gamePlatform;
   }

   public final void setGamePlatform(String value) {
      gamePlatform = value;
   }

   public final String getGameRemark() {
      return gameRemark;
   }

   public final void setGameRemark(String value) {
      gameRemark = value;
   }

    /**
     * Read by getEndOrseNum, getEndOrSeNum, getMark and getMarkText, and written by setEndorseNum,
     * setEndOrseNum and setEndOrSeNum.
     */
    private String endorseNum;

    private String rank;

    private String packageName;

    private String className;

    /**
     * getHotFlag returns this same value.
     */
    private String type;

    /**
     * Starts false until setUpdatable is called; hasUpdate reads it.
     */
    private boolean updatable;

   public final String getName() {
      return gameName;
   }

   public final void setName(String value) {
      gameName = value;
   }

   public final String getGameTitle() {
      return gameName;
   }

   public final String getFileName() {
      return gameName;
   }

   public final String getImageUrl() {
      return gameIcon;
   }

   public final void setImageUrl(String value) {
      gameIcon = value;
   }

   public final String getIconUrl() {
      return gameIcon;
   }

   public final String getUrl() {
      return gameUrl;
   }

   public final void setUrl(String value) {
      gameUrl = value;
   }

   public final String getContent() {
      return gameUrl;
   }

   public final void setContent(String value) {
      gameUrl = value;
   }

   public final String getLink() {
      return gameUrl;
   }

   public final String getValue() {
      return gameUrl;
   }

   public final String getGameAppUrl() {
      return gameUrl;
   }

   public final void setGameAppUrl(String value) {
      gameUrl = value;
   }

   public final void setAppUrl(String value) {
      gameUrl = value;
   }

   public final String getApkUrl() {
      return gameUrl;
   }

   public final String getDownloadUrl() {
      return gameUrl;
   }

   public final String getFilePath() {
      return gameUrl;
   }

   /**
    * Keeps only the text after the last '/' in gameUrl and appends it to the external storage path
    * plus "/QDReader/Game/". For example "a/b/game.apk" gives ".../QDReader/Game/game.apk". If
    * there is no '/', lastIndexOf gives -1, the start becomes 0 and the whole URL is used. gameUrl
    * must be non-null, or the call throws NullPointerException.
    */
   public final String getSavePath() {
      return Environment.getExternalStorageDirectory().toString() + "/QDReader/Game/" + gameUrl.substring(gameUrl.lastIndexOf('/') + 1);
   }

   /**
    * getKey and getGroupId both return gameId.
    */
   public final String getKey() {
      return gameId;
   }

   public final String getGroupId() {
      return gameId;
   }

   public final String getEndOrseNum() {
      return endorseNum;
   }

   public final String getEndOrSeNum() {
      return endorseNum;
   }

   public final String getMark() {
      return endorseNum;
   }

   public final String getMarkText() {
      return endorseNum;
   }

   public final void setEndorseNum(String value) {
      endorseNum = value;
   }

   public final void setEndOrseNum(String value) {
      endorseNum = value;
   }

   public final void setEndOrSeNum(String value) {
      endorseNum = value;
   }

   public final String getRank() {
      return rank;
   }

   public final void setRank(String value) {
      rank = value;
   }

   public final String getVersion() {
      return gameVersion;
   }

   public final void setVersion(String value) {
      gameVersion = value;
   }

   public final String getVersionCode() {
      return gameVersion;
   }

   public final String getPackageName() {
      return packageName;
   }

   public final void setPackageName(String value) {
      packageName = value;
   }

   /**
    * Returns packageName, not gameId.
    */
   public final String getGameKey() {
      return packageName;
   }

   public final String getClassName() {
      return className;
   }

   public final void setClassName(String value) {
      className = value;
   }

   public final String getType() {
      return type;
   }

   public final void setType(String value) {
      type = value;
   }

   public final String getHotFlag() {
      return type;
   }

   public final String getSize() {
      return gameSize;
   }

   public final boolean hasUpdate() {
      return updatable;
   }

   public final void setUpdatable(boolean value) {
      updatable = value;
   }
}
