package com.quararix.model;

/**
 * Pairs a song id and a name with a favourite flag; toString gives only the name.
 */
public class Dev_ST_FavouriteData {
	
	public int Song_Id;
	public String Song_Name;
	public int Song_Favourite;
		
	
		/**
		 * The last argument is stored as the favourite flag.
		 */
		public Dev_ST_FavouriteData(int Song_Id,String Song_Name,int Song_Fav)
		{
			this.Song_Id=Song_Id;
			this.Song_Name=Song_Name;
			this.Song_Favourite=Song_Fav;
			
			
		}

		public int getSong_Id() {
			return Song_Id;
		}

		@Override
		public String toString()
		{
			return  Song_Name;
		}
		public void setSong_Id(int song_Id) {
			Song_Id = song_Id;
		}

		public String getSong_Name() {
			return Song_Name;
		}

		public void setSong_Name(String song_Name) {
			Song_Name = song_Name;
		}

		public int getSong_Fav() {
			return Song_Favourite;
		}

		public void setSong_Fav(int song_Fav) {
			Song_Favourite = song_Fav;
		}
				
}
