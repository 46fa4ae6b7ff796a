package com.quararix.model;

/**
 * Pairs a position and a name with a favourite flag; toString gives only the name.
 */
public class Dev_ST_FavouriteData {
	
	public int Recipes_Position;
	public String Recipes_Name;
	public int Recipes_Favourite;
		
	
		/**
		 * The last argument is stored as the favourite flag.
		 */
		public Dev_ST_FavouriteData(int Recipes_Position,String Recipes_Name,int Recipes_Fav)
		{
			this.Recipes_Position=Recipes_Position;
			this.Recipes_Name=Recipes_Name;
			this.Recipes_Favourite=Recipes_Fav;
			
			
		}

		public int getRecipes_Position() {
			return Recipes_Position;
		}

		@Override
		public String toString()
		{
			return  Recipes_Name;
		}
		public void setRecipes_Position(int recipes_Position) {
			Recipes_Position = recipes_Position;
		}

		public String getRecipes_Name() {
			return Recipes_Name;
		}

		public void setRecipes_Name(String recipes_Name) {
			Recipes_Name = recipes_Name;
		}

		public int getRecipes_Fav() {
			return Recipes_Favourite;
		}

		public void setRecipes_Fav(int recipes_Fav) {
			Recipes_Favourite = recipes_Fav;
		}
				
}
