package com.jaltelio.QDReader.Game;

public final class GameInfo {


    private String gameId;

    private String gameName;

    private String gameIcon;

    private String gameUrl;

    private String gameDesc;

    private String gameTag;

    private String gameType;

    private String gameStatus;

    private String gameVersion;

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
}
